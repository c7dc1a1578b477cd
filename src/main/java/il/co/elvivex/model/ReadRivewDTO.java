/*
 * Four string fields with plain getters and setters make up one element of the list BusinessDTO
 * keeps in mReadRivewDTOS; nothing is validated, and each field stays null until set.
 */
package il.co.elvivex.model;

public class ReadRivewDTO
{
    private String name_comment_usser;
    private String comment_re;
    /**
     * ratting is text, so any numeric use needs parsing and a null check first.
     */
    private String ratting;
    private String name_re;


    public String getName_comment_usser() {
        return name_comment_usser;
    }

    public void setName_comment_usser(String name_comment_usser) {
        this.name_comment_usser = name_comment_usser;
    }

    public String getComment_re() {
        return comment_re;
    }

    public void setComment_re(String comment_re) {
        this.comment_re = comment_re;
    }

    public String getRatting() {
        return ratting;
    }

    public void setRatting(String ratting) {
        this.ratting = ratting;
    }

    public String getName_re() {
        return name_re;
    }

    public void setName_re(String name_re) {
        this.name_re = name_re;
    }
}

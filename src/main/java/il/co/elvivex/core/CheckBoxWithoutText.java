/*
 * Checkbox whose suggested minimum width covers only the button graphic and leaves no room for
 * text. On API 17 and later the compound paddings already include the button's width. On older
 * versions it falls back to the intrinsic width of the drawable recorded by the setButtonDrawable
 * override.
 */
package il.co.elvivex.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class CheckBoxWithoutText extends AppCompatCheckBox {

    /**
     * Used only on the pre-API-17 width path; when null, the suggested width there is 0.
     */
    private Drawable buttonDrawable;

    public CheckBoxWithoutText(Context context) {
        super(context);
    }

    public CheckBoxWithoutText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getCompoundPaddingLeft() + getCompoundPaddingRight();
        }

        if (buttonDrawable == null) {
            return 0;
        } else {
            return buttonDrawable.getIntrinsicWidth();
        }
    }

    @Override
    public void setButtonDrawable(Drawable buttonDrawable) {
        this.buttonDrawable = buttonDrawable;
        super.setButtonDrawable(buttonDrawable);
    }
}

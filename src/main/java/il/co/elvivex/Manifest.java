/*
 * Declares the app's custom cloud-messaging permission name as a constant.
 */
package il.co.elvivex;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "il.co.elvivex.israel.permission.C2D_MESSAGE";
  }
}

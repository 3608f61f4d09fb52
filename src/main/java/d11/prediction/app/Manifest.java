/*
 * Holds the app's custom messaging permission name as a constant.
 */
package d11.prediction.app;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="d11.prediction.app.permission.C2D_MESSAGE";
  }
}

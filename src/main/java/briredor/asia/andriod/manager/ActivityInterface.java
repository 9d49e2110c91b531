/*
 * Callback contract reporting a request's outcome, keyed by integer request code.
 */
package briredor.asia.andriod.manager;

public interface ActivityInterface {
    void onSuccess(int requestCode, String status);
    void onFailed(int requestCode);
}

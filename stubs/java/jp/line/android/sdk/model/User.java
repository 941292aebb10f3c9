/*
 * Stand-in for the LINE SDK's user model (a friend); same fields as a profile.
 */
package jp.line.android.sdk.model;

public class User extends Profile {
    public User(String mid, String displayName, String pictureUrl, String statusMessage) {
        super(mid, displayName, pictureUrl, statusMessage);
    }
}

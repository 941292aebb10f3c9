/*
 * Stand-in for the LINE SDK's page of users: start is 1-based, count the users on this page,
 * total all that matched.
 */
package jp.line.android.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class Users {
    public List<User> users = new ArrayList<User>();
    public int start;
    public int display;
    public int count;
    public int total;

    @Override
    public String toString() {
        return "Users{start=" + start + ", display=" + display + ", count=" + count + ", total=" + total + ", users=" + users + "}";
    }
}

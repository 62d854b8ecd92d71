/*
 * Stand-in for cn.jmessage.support.google.gson.Gson, the copy of Google Gson bundled (repackaged)
 * inside the JMessage SDK jar, which no public registry serves. com.google.gson.Gson is final, so
 * this wraps one and hands the calls on to it.
 */
package cn.jmessage.support.google.gson;

public final class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}

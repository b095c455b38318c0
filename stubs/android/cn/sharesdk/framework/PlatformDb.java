// Stand-in for the ShareSDK library's account store: the signed-in user id is a stable id made
// once per device (kept in the "sharesdk_standin" preferences), the token is made at each sign-in.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

public class PlatformDb {
    private final String platformName;
    private String token = "";

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getUserId() {
        if (token.isEmpty()) {
            return "";
        }
        SharedPreferences sp = ShareSDK.context().getSharedPreferences("sharesdk_standin", Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("id", id).apply();
        }
        return platformName.toLowerCase(Locale.ROOT) + "_" + id;
    }

    public String getToken() {
        return token;
    }

    void signIn() {
        token = UUID.randomUUID().toString();
    }

    void signOut() {
        token = "";
    }
}

// Stand-in for the EnjoyGlobal SDK (the publisher's sign-in and billing service, not served): only what PlatformActivity calls.
package link.enjoy.global.base;

import java.util.UUID;

/** A signed-in user: a new unid and access token for each sign-in, and the route as loginType. */
public class AppUserBean {
    public String unid = UUID.randomUUID().toString();
    public String accessToken = UUID.randomUUID().toString();
    public String nickName;
    public String avatar;
    public String loginType;

    public AppUserBean(String nickName, String loginType) {
        this.nickName = nickName;
        this.loginType = loginType;
    }
}

package urls

import java.util.regex.Pattern

object UrlPatterns {
    /** purple://entitlement/login?token=..&roles=..[&refresh_token=..][&login_name=..][&success_url=..] */
    val ENTITLEMENT_LOGIN: Pattern = Pattern.compile("purple://entitlement/login(\\?.*)?")

    /** purple://entitlement/logout[?success_url=..] */
    val ENTITLEMENT_LOGOUT: Pattern = Pattern.compile("purple://entitlement/logout(\\?.*)?")

    /** purple://entitlement/loginpage[?success_url=..]: the backend's login page in the browser */
    val LOGIN_PAGE: Pattern = Pattern.compile("purple://entitlement/loginpage(\\?.*)?")

    /** the other entitlement URLs: handled by doing nothing */
    val IGNORED_ENTITLEMENT: Pattern = Pattern.compile("purple://entitlement/.*")

    /** The app's own URLs that may be followed: entitlement, kiosk and presenter URLs, and the app's pkapp:action/ URLs. */
    val ALLOWED_ENTITLEMENT_URLS: Pattern = Pattern.compile("purple://entitlement/.*")
    val ALLOWED_KIOSK_URLS: Pattern = Pattern.compile("purple://kiosk/.*")
    val ALLOWED_PRESENTER_URLS: Pattern = Pattern.compile("(purple://presenter/|pkapp:action/).*")
}

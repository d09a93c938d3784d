package browser.document.manager.appcompany;

/**
 * Ad settings shared by the screens that show ads.
 */
public class AppCompany_const {
    public static final boolean isActive_adMob = true;
    public static final String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String BANNER_AD_PUB_ID = "ca-app-pub-3940256099942544/6300978111";
}

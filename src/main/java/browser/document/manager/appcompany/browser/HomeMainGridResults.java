package browser.document.manager.appcompany.browser;

/**
 * An entry of the home page's main grid or news, read with Gson from the assets' home data.
 */
public class HomeMainGridResults extends AVSResults {
}

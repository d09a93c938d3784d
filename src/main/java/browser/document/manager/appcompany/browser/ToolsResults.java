package browser.document.manager.appcompany.browser;

/**
 * An entry of the home page's tools grid, read with Gson from the assets' home data.
 */
public class ToolsResults extends AVSResults {
}

package browser.document.manager.appcompany.browser;

/**
 * One row of the HISTORY table.
 */
public class HistoryModel extends TabsModel {

    public HistoryModel(String title, String url, int id) {
        super(title, url, id);
    }
}

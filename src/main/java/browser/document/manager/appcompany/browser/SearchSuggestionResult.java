/*
 * Flattens the suggestion host's parsed reply into a plain list of strings, walking gossip, then
 * results, and copying each key in reply order.
 */
package browser.document.manager.appcompany.browser;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestion host's reply: {"gossip": {"results": [{"key": "..."}, ...]}}.
 */
public class SearchSuggestionResult {
    private Gossip gossip;

    public ArrayList<String> getSuggestions() {
        ArrayList<String> suggestions = new ArrayList<>();
        // A reply without gossip or without results yields an empty list, never null.
        if (gossip != null && gossip.results != null) {
            for (Result result : gossip.results) {
                suggestions.add(result.key);
            }
        }
        return suggestions;
    }

    static class Gossip {
        List<Result> results;
    }

    static class Result {
        String key;
    }
}

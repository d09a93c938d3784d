/*
 * Holds one process-wide list of DownloadFileAsynkTask objects. The holder is created on the first
 * getInstance call, so code in different places can register tasks and later read back the same
 * list.
 */
package browser.document.manager.appcompany.browser;

import java.util.ArrayList;

public class AsyncTaskSinghalton {


    private static AsyncTaskSinghalton asyncTaskList;
    private ArrayList<DownloadFileAsynkTask> asyncTasks = new ArrayList<>();

    private AsyncTaskSinghalton(){}


    public static AsyncTaskSinghalton getInstance() {
        if (asyncTaskList == null){
            asyncTaskList = new AsyncTaskSinghalton();
        }

        return asyncTaskList;

    }

    public void addAsyncTask(DownloadFileAsynkTask asyncTask){
        this.asyncTasks.add(asyncTask);
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter the shared state.
     */
    public ArrayList<DownloadFileAsynkTask> getAsyncTasks() {
        return asyncTasks;
    }

    /**
     * Replaces the whole list, and later getAsyncTasks calls return the new reference.
     */
    public void setAsyncTasks(ArrayList<DownloadFileAsynkTask> asyncTasks) {
        this.asyncTasks = asyncTasks;
    }
}

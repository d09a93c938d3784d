/*
 * Feeds a list of File objects to a ListView, one row per file showing icon, name and size in KB.
 * It holds two lists. DocumentList is the caller's own list, which is shown and changed in place.
 * AllDocumentList is a snapshot taken at construction or by changeItems, and filterItems rebuilds
 * from it. sortItems reorders only the shown list, so clearing a filter brings back snapshot
 * order. Every mutator ends with notifyDataSetChanged so the ListView redraws.
 */
package browser.document.manager.appcompany.document;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import browser.document.manager.appcompany.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DocumentListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The same instance the caller passed in, so adding, sorting and filtering here also change
     * the caller's list.
     */
    private final List<File> DocumentList;
    /**
     * addItems does not update this snapshot, so files added that way are not in the list
     * filterItems rebuilds from.
     */
    private ArrayList<File> AllDocumentList = new ArrayList<File>();
    private final String FileExtension;
    private final int FileIcon;

    public DocumentListAdapter(Context context, List<File> documentList, String extension) {
        this.mContext = context;
        this.DocumentList = documentList;
        AllDocumentList.addAll(documentList);
        this.FileExtension = extension;
        this.FileIcon = FileExtensionHelper.getFileIconDrawable(extension);
    }

    @Override
    public int getCount() {
        return DocumentList.size();
    }

    @Override
    public File getItem(int i) {
        return DocumentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so ids shift after any sort or filter.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        //Setting layout Inflater and defining what layout to inflate
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //Inflate View
        View rowView = inflater.inflate(R.layout.row_document_item, viewGroup, false);

        ImageView imgFileIcon = (ImageView) rowView.findViewById(R.id.imgFileIcon);
        TextView txtFileName = (TextView) rowView.findViewById(R.id.txtFileName);
        TextView txtFileSize = (TextView) rowView.findViewById(R.id.txtFileSize);

        // The icon is chosen from each file's own name, not from FileIcon.
        imgFileIcon.setImageResource(FileExtensionHelper.getFileIconFromFileName(DocumentList.get(position).getName()));
        txtFileName.setText(DocumentList.get(position).getName());
        // Integer division truncates the size: 1536 bytes shows "1 KB", and anything under 1024
        // bytes shows "0 KB".
        txtFileSize.setText(String.valueOf(DocumentList.get(position).length() / (1024)) + " KB");

        Typeface showMoreFace = Typeface.createFromAsset(mContext.getAssets(),
                "Candara.ttf");
        txtFileSize.setTypeface(showMoreFace);
        txtFileName.setTypeface(showMoreFace);

        return rowView;
    }

    public void addItems(List<File> files) {
        DocumentList.addAll(files);
        notifyDataSetChanged();
    }

    public void changeItems(List<File> files) {
        DocumentList.clear();
        DocumentList.addAll(files);
        AllDocumentList.clear();
        AllDocumentList.addAll(files);
        notifyDataSetChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void sortItems(String param) {

        // Each branch replaces DocumentList's contents with the sorter's result. An unmatched key
        // leaves the order unchanged but still notifies.
        if (param.equals("date_asc")) {
            List<File> SortedItems = FileListSorter.sortByDateAsc(this.DocumentList);
            DocumentList.clear();
            DocumentList.addAll(SortedItems);
        }
        else if (param.equals("date_desc")) {
            List<File> SortedItems = FileListSorter.sortByDateDesc(this.DocumentList);
            DocumentList.clear();
            DocumentList.addAll(SortedItems);
        }
        else if (param.equals("size_asc")) {
            List<File> SortedItems = FileListSorter.sortBySizeAsc(this.DocumentList);
            DocumentList.clear();
            DocumentList.addAll(SortedItems);
        }
        else if (param.equals("size_desc")) {
            List<File> SortedItems = FileListSorter.sortBySizeDesc(this.DocumentList);
            DocumentList.clear();
            DocumentList.addAll(SortedItems);
        }
        else if (param.equals("name_asc")) {
            List<File> SortedItems = FileListSorter.sortByNameAsc(this.DocumentList);
            DocumentList.clear();
            DocumentList.addAll(SortedItems);
        }
        else if (param.equals("name_desc")) {
            List<File> SortedItems = FileListSorter.sortByNameDesc(this.DocumentList);
            DocumentList.clear();
            DocumentList.addAll(SortedItems);
        }

        notifyDataSetChanged();
    }

    public void filterItems(String query) {
        // Query and names are both lowercased with the default locale, making the match
        // case-insensitive; for example "Rep" matches "report.pdf" by substring.
        query = query.toLowerCase(Locale.getDefault());
        DocumentList.clear();
        // An empty query restores the whole snapshot in its stored order.
        if (query.length() == 0) {
            DocumentList.addAll(AllDocumentList);
        } else {
            for (File item : AllDocumentList) {
                if (item.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                    DocumentList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

}

/*
 * Sorts the given downloads into six groups (music, images, video, text documents, archives and
 * others) by the MIME type of each file name's extension, and shows one tappable tile per group. A
 * tile with entries starts FileManagerData with that group's models as a parcelable list under
 * "fileLists" and a label under "type". A tile with none shows a toast instead. The groups are
 * rebuilt from the constructor's list each time the view is created, and they do not follow later
 * changes to that list.
 */
package browser.document.manager.appcompany.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import browser.document.manager.appcompany.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Takes its inputs through a constructor with arguments, which the lint check for fragments flags;
 * the annotation silences that.
 */
@SuppressLint("ValidFragment")
public class FileManager extends Fragment {
    LinearLayout lin_music,lin_image,lin_video,lin_document,lin_zip,lin_others;
    TextView txt_music,txt_image,txt_video,txt_document,txt_zip,txt_others;
    /**
     * One list per tile. Sending them with putParcelableArrayListExtra requires DownloadDataModel
     * to implement Parcelable.
     */
    private ArrayList<DownloadDataModel> musicList;
    private ArrayList<DownloadDataModel> videoList;
    private ArrayList<DownloadDataModel> imageList;
    private ArrayList<DownloadDataModel> documentList;
    private ArrayList<DownloadDataModel> zipList;
    private ArrayList<DownloadDataModel> othersList;
    /**
     * Source list given to the constructor; it is only read here.
     */
    private ArrayList<DownloadDataModel> downloadDataList;
    /**
     * Only used inside the sorting loop; it is kept as a field but carries nothing between calls.
     */
    private String downloadPath;
    /**
     * Stored but not used; the code below uses getActivity() for every context it needs.
     */
    private Context context;



    @SuppressLint("ValidFragment")
    public FileManager(Context context, ArrayList<DownloadDataModel> downloadDataList) {
        this.downloadDataList = downloadDataList;
        this.context = context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.file_manager_fragment, container, false);
        // Fresh lists on every view creation, so rebuilding the view does not add the same entries
        // twice.
        musicList = new ArrayList<>();
        videoList = new ArrayList<>();
        imageList = new ArrayList<>();
        documentList = new ArrayList<>();
        zipList = new ArrayList<>();
        othersList = new ArrayList<>();

        for (int c = 0; c < downloadDataList.size(); c++) {
            DownloadDataModel downloadDataModel = downloadDataList.get(c);
            String fileNames = downloadDataList.get(c).getName();
            // Only the name's extension decides the group; the file itself need not exist.
            downloadPath = Environment.getExternalStorageDirectory()+ "/browseranddoc_appcompany/" +  fileNames;

            File file = new File(downloadPath);
            String type = null;
            Uri path = Uri.fromFile(file);
            // For example "song.mp3" gives the extension "mp3", which maps to "audio/mpeg" and
            // lands in the music list.
            String ext1 = MimeTypeMap.getFileExtensionFromUrl(path.toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext1);

            // A null type, from an unknown extension or none, puts the entry in no list at all,
            // not even others.
            if (type != null) {
                // Order matters because the first matching prefix wins.
                if (type.startsWith("audio")) {
                    musicList.add(downloadDataModel);
                } else if (type.startsWith("image")) {
                    imageList.add(downloadDataModel);
                } else if (type.startsWith("video")) {
                    videoList.add(downloadDataModel);
                } else if (type.startsWith("text")) {
                    documentList.add(downloadDataModel);
                } else if (type.startsWith("application/zip") || type.startsWith("application/x-rar-compressed") || type.startsWith("application/octet-stream")) {
                    zipList.add(downloadDataModel);
                } else {
                    othersList.add(downloadDataModel);
                }
            }

        }

        // Loaded once per view and shared by all six labels.
        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(),  "Candara.ttf");


        txt_music = (TextView) view.findViewById(R.id.txt_music);
        txt_image =(TextView) view.findViewById(R.id.txt_image);
        txt_video =(TextView) view.findViewById(R.id.txt_video);
        txt_document =(TextView) view.findViewById(R.id.txt_document);
        txt_zip =(TextView) view.findViewById(R.id.txt_zip);
        txt_others=(TextView) view.findViewById(R.id.txt_others);


        txt_music.setTypeface(custom_font);
        txt_image.setTypeface(custom_font);
        txt_video.setTypeface(custom_font);
        txt_document.setTypeface(custom_font);
        txt_zip.setTypeface(custom_font);
        txt_others.setTypeface(custom_font);

        lin_music = (LinearLayout) view.findViewById(R.id.lin_music);
        lin_image = (LinearLayout) view.findViewById(R.id.lin_image) ;
        lin_video = (LinearLayout) view.findViewById(R.id.lin_video);
        lin_document =(LinearLayout) view.findViewById(R.id.lin_document);
        lin_zip =(LinearLayout) view.findViewById(R.id.lin_zip);
        lin_others =(LinearLayout) view.findViewById(R.id.lin_others);



        // Every tile handler follows this pattern: check the group's size, then launch or toast.
        // The list is read when clicked, so it holds what onCreateView sorted.
        lin_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicList.size()>0){
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", musicList);
                    // The label tells the receiving screen which group it shows; each tile sends
                    // its own fixed value.
                    intent.putExtra("type", "MUSIC");
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(), "empty music", Toast.LENGTH_SHORT).show();
                }
            }
        });

        lin_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageList.size()>0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", imageList);
                    intent.putExtra("type", "IMAGE");
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(), "empty image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        lin_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoList.size()>0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", videoList);
                    intent.putExtra("type", "VIDEO");
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(), "empty video", Toast.LENGTH_SHORT).show();
                }
            }
        });

        lin_document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (documentList.size()>0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", documentList);
                    intent.putExtra("type", "DOCUMENTS");
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(), "empty document", Toast.LENGTH_SHORT).show();
                }
            }
        });

        lin_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Archives include octet-stream files, as chosen in the sorting loop.
                if (zipList.size()>0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", zipList);
                    intent.putExtra("type", "ZIP");
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(), "empty zip", Toast.LENGTH_SHORT).show();
                }
            }
        });

        lin_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holds every typed file not caught by the five groups before it.
                if (othersList.size()>0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", othersList);
                    intent.putExtra("type", "OTHERS");
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(), "empty others", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return view;
    }
}

package browser.document.manager.appcompany.document;

import browser.document.manager.appcompany.R;

public class FileExtensionHelper {

    /**
     * Returns true when the name's extension belongs to the category Str_type, where "ALL" accepts
     * every listed extension; an unknown category or extension returns false, e.g. ("XLS",
     * "data.csv") is true and ("PDF", "notes.txt") is false. Str_type must not be null because
     * equals is called on it.
     */
    public static Boolean checkFile(String Str_type,String fileName)
    {
        String extension = getFileExtension(fileName);

        if (Str_type.equals("PDF"))
        {
            if (extension.equals(".pdf") )
            {
                return  true;
            }
        }
        else if (Str_type.equals("TXT"))
        {
            if (extension.equals(".txt") )
            {
                return  true;
            }
        }
        else if (Str_type.equals("XLS"))
        {
            if (extension.equals(".xls") ||
                        extension.equals(".xlsx") || extension.equals(".csv")
                    || extension.equals(".xltx") || extension.equals(".xlsm")
                    || extension.equals(".xltm") || extension.equals(".xlam")
                    || extension.equals(".xlsb") )
            {
                return  true;
            }
        }
        else if (Str_type.equals("ZIP"))
        {
            if (extension.equals(".zip") || (extension.equals(".rar")) )
            {
                return  true;
            }
        }
        else if (Str_type.equals("PPT"))
        {
            if (extension.equals(".ppt") || extension.equals(".pptx") ||
                    extension.equals(".potx")|| extension.equals(".ppsx")
                    || extension.equals(".ppam")|| extension.equals(".pptm")
                    || extension.equals(".potm")|| extension.equals(".ppsm") )
            {
                return  true;
            }
        }
        else if (Str_type.equals("DOC"))
        {
            if (extension.equals(".doc") || extension.equals(".docx") ||
                    extension.equals(".dotx")|| extension.equals(".docm")
                    || extension.equals(".dot")|| extension.equals(".dotm"))
            {
                return  true;
            }
        }
        else if (Str_type.equals("ALL"))
        {
            // The "ALL" branch repeats the DOC, PPT, ZIP, PDF, TXT and XLS lists, so a new
            // extension must be added both to its own category and here to stay consistent.
            if (extension.equals(".doc") || extension.equals(".docx") ||
                    extension.equals(".dotx")|| extension.equals(".docm")
                    || extension.equals(".dot")|| extension.equals(".dotm"))
            {
                return  true;
            }
            else if (extension.equals(".ppt") || extension.equals(".pptx") ||
                    extension.equals(".potx")|| extension.equals(".ppsx")
                    || extension.equals(".ppam")|| extension.equals(".pptm")
                    || extension.equals(".potm")|| extension.equals(".ppsm") )
            {
                return  true;
            }
            else if (extension.equals(".zip") || (extension.equals(".rar")) )
            {
                return  true;
            }
            else if (extension.equals(".pdf") )
            {
                return  true;
            }
            else if (extension.equals(".txt") )
            {
                return  true;
            }
            else if (extension.equals(".xls") || extension.equals(".xlsx")
                    || extension.equals(".csv") || extension.equals(".xltx")
                    || extension.equals(".xlsm") || extension.equals(".xltm")
                    || extension.equals(".xlam") || extension.equals(".xlsb"))
            {
                return  true;
            }
        }
        // Reached for unknown categories and for extensions outside the chosen list.
        return  false;
    }

    /**
     * Maps a category name to its icon; unknown categories, including "ALL", fall back to the PDF
     * icon.
     */
    public static int getFileIconDrawable(String Str_type) {
        if (Str_type.equals("PDF"))
        {
            return R.drawable.icon_pdf;
        }
        else if (Str_type.equals("TXT"))
        {
            return R.drawable.icon_text;
        }
        else if (Str_type.equals("XLS"))
        {
            return R.drawable.icon_excel;
        }
        else if (Str_type.equals("ZIP"))
        {
            return R.drawable.icon_zip;
        }
        else if (Str_type.equals("PPT"))
        {
            return R.drawable.icon_ppt;
        }
        else if (Str_type.equals("DOC"))
        {
            return R.drawable.icon_doc;
        }

       return  R.drawable.icon_pdf;
    }

    /**
     * Uses the same extension groups as checkFile to choose an icon, e.g. "deck.pptm" gets the PPT
     * icon; names without a dot or with an unlisted extension get the PDF icon.
     */
    public static int getFileIconFromFileName(String fileName) {

        String extension = getFileExtension(fileName);
        if (extension.equals(".pdf")) {
            return R.drawable.icon_pdf;

        } else if (extension.equals(".txt")) {
            return R.drawable.icon_text;

        } else if (extension.equals(".xls") ||
                extension.equals(".xlsx") || extension.equals(".csv")
        || extension.equals(".xltx") || extension.equals(".xlsm")
        || extension.equals(".xltm") || extension.equals(".xlam")
        || extension.equals(".xlsb")) {
            return R.drawable.icon_excel;

        } else if (extension.equals(".zip") || (extension.equals(".rar"))) {
            return R.drawable.icon_zip;

        } else if (extension.equals(".ppt") || extension.equals(".pptx") ||
                extension.equals(".potx")|| extension.equals(".ppsx")
        || extension.equals(".ppam")|| extension.equals(".pptm")
                || extension.equals(".potm")|| extension.equals(".ppsm")) {
            return R.drawable.icon_ppt;

        } else if (extension.equals(".doc") || extension.equals(".docx") ||
                extension.equals(".dotx")|| extension.equals(".docm")
                || extension.equals(".dot")|| extension.equals(".dotm")) {
            return R.drawable.icon_doc;

        }

        return R.drawable.icon_pdf;
    }

    // Returns the extension including the dot, or "" when the name has none
    private static String getFileExtension(String fileName) {
        try {
            // lastIndexOf gives -1 when there is no dot, and substring(-1) throws, which the catch
            // turns into ""; a null name also ends up there. Only the last dot counts, so
            // "a.tar.gz" yields ".gz".
            return fileName.substring(fileName.lastIndexOf("."));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMimeFromFileName(String fileName) {
        String extension = getFileExtension(fileName);

        // Checks run top to bottom and the first match wins, so .dotm passes the .docm test, fails
        // it, and then matches the next branch.
        if (extension.equals(".doc") || extension.equals(".dot"))
            return "application/msword";
        else if (extension.equals(".docx"))
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        else if (extension.equals(".dotx"))
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
        else if (extension.equals(".docm"))
            return "application/vnd.ms-word.document.macroEnabled.12";
        else if (extension.equals(".docm") ||
                extension.equals(".dotm"))
            return "application/vnd.ms-word.document.macroEnabled.12";
        else if (extension.equals(".csv"))
            return "text/csv";
        else if (extension.equals(".xls") ||
                extension.equals(".xlt") ||
                extension.equals(".xla"))
            return "application/vnd.ms-excel";
        else if (extension.equals(".xlsx"))
            return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        else if (extension.equals(".xltx"))
            return "application/vnd.openxmlformats-officedocument.spreadsheetml.template";
        else if (extension.equals(".xlsm"))
            return "application/vnd.ms-excel.sheet.macroEnabled.12";
        else if (extension.equals(".xltm"))
            return "application/vnd.ms-excel.template.macroEnabled.12";
        else if (extension.equals(".xlam"))
            return "application/vnd.ms-excel.addin.macroEnabled.12";
        else if (extension.equals(".xlsb"))
            return "application/vnd.ms-excel.sheet.binary.macroEnabled.12";
        else if (extension.equals(".ppt") ||
                extension.equals(".pot") ||
                extension.equals(".pps") ||
                extension.equals(".ppa"))
            return "application/vnd.ms-powerpoint";
        else if (extension.equals(".pptx"))
            return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        else if (extension.equals(".potx"))
            return "application/vnd.openxmlformats-officedocument.presentationml.template";
        else if (extension.equals(".ppsx"))
            return "application/vnd.openxmlformats-officedocument.presentationml.slideshow";
        else if (extension.equals(".ppam"))
            return "application/vnd.ms-powerpoint.addin.macroEnabled.12";
        else if (extension.equals(".pptm"))
            return "application/vnd.ms-powerpoint.presentation.macroEnabled.12";
        else if (extension.equals(".potm"))
            return "application/vnd.ms-powerpoint.template.macroEnabled.12";
        else if (extension.equals(".ppsm"))
            return "application/vnd.ms-powerpoint.slideshow.macroEnabled.12";
        else if (extension.equals(".zip"))
            return "application/zip";
        else if (extension.equals(".txt"))
            return "text/plain";
        else if (extension.equals(".pdf"))
            return "application/pdf";
        else
            return "*/*";

    }

}

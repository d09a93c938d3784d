/*
 * Returns a new sorted list of files by name, last-modified time or length, each ascending or
 * descending, and leaves the caller's list in its original order. Every method copies the input
 * into an array with toArray, sorts the array only when it holds two or more files, and wraps the
 * array in a list. The descending variants sort ascending and then reverse the result.
 */
package browser.document.manager.appcompany.document;

import android.os.Build;
import android.support.annotation.RequiresApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class FileListSorter {
    /**
     * Sort by Name Ascending order
     */
    public static List<File> sortByNameAsc(List<File> files) {
        // toArray copies the references into a new array, so the sort below never reorders the
        // caller's list; an empty list gives an empty array and an empty result, and a null list
        // throws NullPointerException here.
        File[] arr = files.toArray(new File[files.size()]);
        if (arr != null && arr.length > 1) {
            // Arrays.sort on objects is a stable merge sort, so files whose lowercased names are
            // equal keep their input order; for example "Report.pdf" and "notes.pdf" compare as
            // "report.pdf" and "notes.pdf", so notes.pdf comes first.
            Arrays.sort(arr, new Comparator<File>() { // case-insensitive comparison of file names
                public int compare(File f1, File f2) {
                    return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
                } // end compare
            }); // end Comparator and call to sort
        } // end if
        // Copied into an ArrayList, so unlike the other methods this result can grow or shrink.
        return new ArrayList<>(Arrays.asList(arr));
    }

    /**
     * Sort by Name Descending order
     */
    public static List<File> sortByNameDesc(List<File> files) {
        File[] arr = files.toArray(new File[files.size()]);
        if (arr != null && arr.length > 1) {
            Arrays.sort(arr, new Comparator<File>() { // case-insensitive comparison of file names
                public int compare(File f1, File f2) {
                    return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
                } // end compare
            }); // end Comparator and call to sort
        } // end if
        // Arrays.asList is a fixed-size view backed by arr, so reversing it reverses the array in
        // place, and add or remove on the returned list throws UnsupportedOperationException.
        List<File> list = Arrays.asList(arr);
        // Reversing a stable ascending sort also reverses equal names, so "A.txt" then "a.txt" in
        // the input come out as "a.txt", "A.txt".
        Collections.reverse(list);
        return list;
    }

    /**
     * Sort by Date Ascending order
     */
    public static List<File> sortByDateAsc(List<File> files) {
        File[] arr = files.toArray(new File[files.size()]);
        if (arr.length > 1) {
            Arrays.sort(arr, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    // Gives the same sign as Long.compare; for example times 1000 and 2000 return
                    // -1, so the older file comes first.
                    long k = f1.lastModified();
                    long l = f2.lastModified();

                    if (k < l) {
                        return -1;
                    } else if (k == l) {
                        return 0;
                    } else {
                        return 1;

                    }
                }
            }); // end Comparator and call to sort
        } // end if
        return Arrays.asList(arr);
    }

    /**
     * Sort by Date Descending order
     */
    public static List<File> sortByDateDesc(List<File> files) {
        File[] arr = files.toArray(new File[files.size()]);
        if (arr.length > 1) {
            Arrays.sort(arr, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    long k = f1.lastModified();
                    long l = f2.lastModified();

                    if (k < l) {
                        return -1;
                    } else if (k == l) {
                        return 0;
                    } else {
                        return 1;

                    }
                }
            }); // end Comparator and call to sort
        } // end if

        List<File> list = Arrays.asList(arr);
        // Ascending then reversed puts the newest file first; files with equal times end up in
        // reverse of their input order.
        Collections.reverse(list);
        return list;
    }

    public static List<File> sortBySizeAsc(List<File> files) {
        File[] arr = files.toArray(new File[files.size()]);
        if (arr.length > 1) {
            Arrays.sort(arr, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    // length() counts bytes and returns 0 for a file that does not exist, so such
                    // entries sort with the smallest.
                    long k = f1.length();
                    long l = f2.length();
                    if (k < l) {
                        return -1;
                    } else if (k == l) {
                        return 0;
                    } else {
                        return 1;

                    }
                }
            }); // end Comparator and call to sort
        }

        return Arrays.asList(arr);
    }

    public static List<File> sortBySizeDesc(List<File> files) {
        File[] arr = files.toArray(new File[files.size()]);
        if (arr.length > 1) {
            Arrays.sort(arr, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    long k = f1.length();
                    long l = f2.length();

                    if (k < l) {
                        return -1;
                    } else if (k == l) {
                        return 0;
                    } else {
                        return 1;

                    }
                }
            }); // end Comparator and call to sort
        }

        List<File> list = Arrays.asList(arr);
        // For example lengths 300, 100, 200 sort to 100, 200, 300 and are then reversed to 300,
        // 200, 100.
        Collections.reverse(list);
        return list;
    }
}

/*
 * Describes one file for a multipart upload: the form field name and the local path.
 */
package pay.http.core;

public class HttpFile {

    public String formName;

    public String filePath;

    public String getFilePath() {
        return filePath;
    }

    public String getFormName() {
        return formName;
    }

}

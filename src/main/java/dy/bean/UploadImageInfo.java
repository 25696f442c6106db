package dy.bean;

import java.io.Serializable;

/**
 * An image to upload: its local path.
 */
public class UploadImageInfo implements Serializable {
    public String imageName;
    public String imagePath;
}

package dy.album;

import java.io.Serializable;

/**
 * A picture picked from the album; imageId "-1" marks the add button.
 */
public class ImageItem implements Serializable {
    public String imagePath;
    public String thumbnailPath;
    public boolean isSelected;
    public String imageId;
}

/*
 * Plain data holder pairing an image URL with a title.
 */
package dy.view.vGallery;

public class GalleryEntity {

    public String imgUrl;
    public String title;
}

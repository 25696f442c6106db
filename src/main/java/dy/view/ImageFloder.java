package dy.view;

/**
 * A folder of pictures as the photo picker lists it: its path, its name (the last part of the
 * path, with its leading "/"), its first picture and how many pictures it holds.
 */
public class ImageFloder {
    private String dir;
    private String firstImagePath;
    private String name;
    private int count;
    private boolean isChoosed;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        this.name = dir.substring(dir.lastIndexOf("/"));
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }
}

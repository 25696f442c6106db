package dy.util;

/**
 * A city of the city list, with the first letter of its pinyin it is sorted and indexed by.
 */
public class SortModel {
    private String sortLetters;
    private String name;
    private String cityId;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}

// Stand-in for the photo picker library cn.finalteam.galleryfinal (no registry serves it): one picked photo.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}

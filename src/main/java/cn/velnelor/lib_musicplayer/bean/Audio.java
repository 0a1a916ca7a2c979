/*
 * Serializable value object for one audio track: an integer id, a name, album details, and a main
 * and a backup URL. Identity rests on the id alone: equals and hashCode both use it, so two
 * instances with the same id match in lists and hash sets even when their other fields differ.
 */
package cn.velnelor.lib_musicplayer.bean;

public class Audio implements IBean {

    private int id;
    private String name;
    private int albumId;
    private String albumName;
    private String albumAvatar;
    private String url;
    private String urlBackup;

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumAvatar() {
        return albumAvatar;
    }

    public void setAlbumAvatar(String albumAvatar) {
        this.albumAvatar = albumAvatar;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlBackup() {
        return urlBackup;
    }

    public void setUrlBackup(String urlBackup) {
        this.urlBackup = urlBackup;
    }

    @Override
    public boolean equals(Object obj) {
        // Any other Audio with the same id counts as equal; otherwise this falls back to Object
        // identity, so an Audio with a different id equals only itself.
        if (obj instanceof Audio && ((Audio) obj).getId() == id) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Returns the id so that objects equal by id share a hash code.
        return id;
    }
}

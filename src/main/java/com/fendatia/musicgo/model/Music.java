/*
 * Plain data holder for one song row. The constructor fills all twelve fields and every field has
 * a matching getter and setter. Nothing is validated or derived, and the object keeps whatever
 * values it is given.
 */
package com.fendatia.musicgo.model;

/**
 * Entity of the SystemMessage table (MusicDao). Constructor arguments follow the column order.
 */
public class Music {
    /**
     * Boxed Long, the only field besides the strings that can hold null.
     */
    private Long id;
    /**
     * An int with no meaning checked here; callers decide what each value stands for.
     */
    private int type;
    private long songId;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private String coverPath;
    private long duration;
    private String path;
    private String fileName;
    /**
     * A long, so sizes beyond the int range fit.
     */
    private long fileSize;

    /**
     * Arguments are stored exactly as passed, null strings and a null id included.
     */
    public Music(Long id, int type, long songId, String title, String artist, String album,
                 long albumId, String coverPath, long duration, String path, String fileName,
                 long fileSize) {
        this.id = id;
        this.type = type;
        this.songId = songId;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.coverPath = coverPath;
        this.duration = duration;
        this.path = path;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}

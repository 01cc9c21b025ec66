package com.fendatia.musicgo.storage.db;

public class SongRecord {

    public long songId;
    public String name;
    private Long duration;

    public SongRecord() {
    }

    public SongRecord(String name, long songId, Long duration) {
        this.name = name;
        this.songId = songId;
        this.duration = duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public long getSongId() {
        return this.songId;
    }

    public Long getDuration() {
        return duration;
    }

}

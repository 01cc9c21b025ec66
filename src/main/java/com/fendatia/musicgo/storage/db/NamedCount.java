package com.fendatia.musicgo.storage.db;

public class NamedCount {

    public String name;
    public Long count;

    public NamedCount() {
    }

    public NamedCount(String name, Long count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return this.name;
    }

    public Long getCount() {
        return count;
    }

}

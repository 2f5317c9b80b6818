package dev.bg.jetbird.ui.screens.credits;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

public final class Library {
    public final String title;
    public final String license;
    public final String url;

    public Library(String title, String license, String url) {
        this.title = title;
        this.license = license;
        this.url = url;
    }

    /**
     * Equality compares all three fields. If a field is added, hashCode must change with it, or
     * equal objects may hash apart.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Library)) {
            return false;
        }
        Library library = (Library) obj;
        return title.equals(library.title) && license.equals(library.license) && url.equals(library.url);
    }

    @Override
    public final int hashCode() {
        int m = ObjectListKt$$ExternalSyntheticOutline0.m(title.hashCode() * 31, 31, license);
        return url.hashCode() + m;
    }

    @Override
    public final String toString() {
        return "Library(title=" + title + ", license=" + license + ", url=" + url + ")";
    }
}

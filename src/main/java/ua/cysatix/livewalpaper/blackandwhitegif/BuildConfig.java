package ua.cysatix.livewalpaper.blackandwhitegif;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

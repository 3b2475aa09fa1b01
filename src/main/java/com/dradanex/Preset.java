package com.dradanex;

import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The preset catalogue, read once from assets/presets.json: per preset a Name, the Title shown
 * in the list, Unlockable and its settings block Set. The one named "Random" comes last; it is
 * never applied itself but cycles through the others.
 */
public class Preset {
    public static final String FILE = "presets.json";
    public static List<Preset> List = new ArrayList<>();

    public String Name;
    public String Title;
    public boolean Unlockable;
    public Settings Set;

    public static void init(AssetManager assets) {
        if (!List.isEmpty())
            return;
        try (Reader reader = new InputStreamReader(assets.open(FILE), StandardCharsets.UTF_8)) {
            List.addAll(Arrays.asList(new Gson().fromJson(reader, Preset[].class)));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + FILE, e);
        }
    }
}

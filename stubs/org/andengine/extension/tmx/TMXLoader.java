/*
 * Stand-in for AndEngine's TMX extension TMXLoader: reads a Tiled map (.tmx XML) from the assets
 * with the platform's DOM parser. Keeps tile layers (as sized entities), object groups, objects
 * and their properties; tilesets and tile data are not read, since nothing is drawn.
 */
package org.andengine.extension.tmx;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import android.content.res.AssetManager;

public class TMXLoader {
    private final AssetManager mAssetManager;

    public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this.mAssetManager = pAssetManager;
    }

    /** Any failure (missing asset, bad XML, bad number) is a TMXLoadException. */
    public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
        try (InputStream in = this.mAssetManager.open(pAssetPath)) {
            return this.load(in);
        } catch (final IOException e) {
            throw new TMXLoadException(e);
        }
    }

    public TMXTiledMap load(final InputStream pInputStream) throws TMXLoadException {
        try {
            final Element map = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pInputStream).getDocumentElement();
            if (!map.getTagName().equals("map")) {
                throw new IllegalArgumentException("Not a TMX map: <" + map.getTagName() + ">");
            }
            final int tileWidth = TMXLoader.getInt(map, "tilewidth");
            final int tileHeight = TMXLoader.getInt(map, "tileheight");
            final TMXTiledMap tmxTiledMap = new TMXTiledMap();
            for (final Element e : TMXLoader.getChildren(map, null)) {
                if (e.getTagName().equals("layer")) {
                    tmxTiledMap.getTMXLayers().add(new TMXLayer(TMXLoader.getInt(e, "width") * tileWidth, TMXLoader.getInt(e, "height") * tileHeight));
                } else if (e.getTagName().equals("objectgroup")) {
                    final TMXObjectGroup group = new TMXObjectGroup();
                    TMXLoader.readProperties(e, group.getTMXObjectGroupProperties());
                    for (final Element o : TMXLoader.getChildren(e, "object")) {
                        final TMXObject object = new TMXObject(TMXLoader.getInt(o, "x"), TMXLoader.getInt(o, "y"), TMXLoader.getInt(o, "width"), TMXLoader.getInt(o, "height"));
                        TMXLoader.readProperties(o, object.getTMXObjectProperties());
                        group.getTMXObjects().add(object);
                    }
                    tmxTiledMap.getTMXObjectGroups().add(group);
                }
            }
            return tmxTiledMap;
        } catch (final Exception e) {
            throw new TMXLoadException(e);
        }
    }

    /** Child elements of pParent, all or only those named pTagName. */
    private static ArrayList<Element> getChildren(final Element pParent, final String pTagName) {
        final ArrayList<Element> children = new ArrayList<Element>();
        for (Node n = pParent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (pTagName == null || ((Element) n).getTagName().equals(pTagName))) {
                children.add((Element) n);
            }
        }
        return children;
    }

    /** The <property>s of pElement's <properties> child, in order. */
    private static void readProperties(final Element pElement, final ArrayList<TMXProperty> pProperties) {
        for (final Element properties : TMXLoader.getChildren(pElement, "properties")) {
            for (final Element p : TMXLoader.getChildren(properties, "property")) {
                // A multi-line value is written as the element's text.
                pProperties.add(new TMXProperty(p.getAttribute("name"), p.hasAttribute("value") ? p.getAttribute("value") : p.getTextContent()));
            }
        }
    }

    /** Tiled may write fractions: they are cut to int. A missing attribute is 0. */
    private static int getInt(final Element pElement, final String pName) {
        final String value = pElement.getAttribute(pName);
        return value.length() == 0 ? 0 : (int) Float.parseFloat(value);
    }
}

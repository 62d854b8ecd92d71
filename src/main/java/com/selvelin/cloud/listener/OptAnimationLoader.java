/*
 * Builds an Animation tree from an animation XML resource by walking the pull parser recursively.
 * loadAnimation opens the parser, turns parsing errors into NotFoundException and closes the
 * parser on every path; createAnimationFromXml makes an animation for each start tag and adds it
 * to the enclosing set; createCustomAnimation instantiates other tag names by reflection.
 */
package com.selvelin.cloud.listener;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * Loads an animation from an R.anim resource, like AnimationUtils, but also accepts custom
 * animation classes in the XML: besides set, alpha, scale, rotate and translate, any element named
 * with the full class name of an Animation subclass that has a (Context, AttributeSet) constructor
 * is built through that constructor. The dialogs' modal_in / modal_out (a set root) come back as
 * an AnimationSet.
 */
public class OptAnimationLoader {

    private OptAnimationLoader() {
    }

    public static Animation loadAnimation(Context context, int id) throws Resources.NotFoundException {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(id);
            // The root has no parent set; one AttributeSet is shared and always reflects the
            // element the parser is currently on.
            return createAnimationFromXml(context, parser, null, Xml.asAttributeSet(parser));
        } catch (XmlPullParserException | IOException e) {
            Resources.NotFoundException rnf = new Resources.NotFoundException(
                    "Can't load animation resource ID #0x" + Integer.toHexString(id));
            rnf.initCause(e);
            throw rnf;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    private static Animation createAnimationFromXml(Context c, XmlPullParser parser, AnimationSet parent,
                                                    AttributeSet attrs) throws XmlPullParserException, IOException {
        Animation anim = null;
        int type;
        // The loop ends at the end tag that closes the element at the recorded depth, or at the
        // document's end. E.g. for <set><alpha/><scale/></set>, the recursive call for set adds
        // alpha and scale and returns at </set>.
        int depth = parser.getDepth();
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("set")) {
                anim = new AnimationSet(c, attrs);
                createAnimationFromXml(c, parser, (AnimationSet) anim, attrs);
            } else if (name.equals("alpha")) {
                anim = new AlphaAnimation(c, attrs);
            } else if (name.equals("scale")) {
                anim = new ScaleAnimation(c, attrs);
            } else if (name.equals("rotate")) {
                anim = new RotateAnimation(c, attrs);
            } else if (name.equals("translate")) {
                anim = new TranslateAnimation(c, attrs);
            } else {
                // Reflection failures surface as RuntimeException, which loadAnimation does not
                // catch or wrap.
                anim = createCustomAnimation(c, name, attrs);
            }
            if (parent != null) {
                parent.addAnimation(anim);
            }
        }
        // The last animation made at this level; for a single root element that is the root, and
        // recursive calls ignore it.
        return anim;
    }

    private static Animation createCustomAnimation(Context c, String className, AttributeSet attrs) {
        try {
            Class<?> clazz = Class.forName(className);
            // Checked before looking up the constructor, so a class that is not an Animation fails
            // with its name in the message instead of a ClassCastException.
            if (!Animation.class.isAssignableFrom(clazz)) {
                throw new RuntimeException(className + " is not an Animation");
            }
            Constructor<?> constructor = clazz.getConstructor(Context.class, AttributeSet.class);
            return (Animation) constructor.newInstance(c, attrs);
        } catch (ReflectiveOperationException e) {
            // Covers a missing class, a missing (Context, AttributeSet) constructor and a
            // constructor that throws.
            throw new RuntimeException("Unknown animation name: " + className, e);
        }
    }
}

// Plain stand-in for the SVGA player's SVGAVideoEntity: the animation file as read from the assets.
package com.selrinia.aprilIdiom.uiwidget.svg;

public class SVGAVideoEntity {
    final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}

package com.valvitra.savestatus;

/**
 * Shows the received WhatsApp videos the way whatsappimage shows the received images.
 */
public class whatsappvideo extends whatsappimage {
    @Override
    String folder() {
        return "/WhatsApp/Media/WhatsApp Video/";
    }
}

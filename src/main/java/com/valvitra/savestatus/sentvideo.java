package com.valvitra.savestatus;

/**
 * Shows the sent WhatsApp videos the way whatsappimage shows the received images.
 */
public class sentvideo extends whatsappimage {
    @Override
    String folder() {
        return "/WhatsApp/Media/WhatsApp Video/Sent/";
    }
}

package com.valvitra.savestatus;

/**
 * Shows the sent WhatsApp images the way whatsappimage shows the received images.
 */
public class sentimage extends whatsappimage {
    @Override
    String folder() {
        return "/WhatsApp/Media/WhatsApp Images/Sent/";
    }
}

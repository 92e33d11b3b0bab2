/*
 * Fixes the Evernote service environment that sessions are created against, here production.
 */
package com.gmail.nakadevx.egallery.sync;

import com.evernote.client.android.EvernoteSession;

final class ServiceConfig {

    static final EvernoteSession.EvernoteService service = EvernoteSession.EvernoteService.PRODUCTION;

}

/*
 * Lazily creates one process-wide background HandlerThread and queues Runnables on it. The
 * constructor starts the thread before creating its Handler, because the Handler binds to that
 * thread's Looper. post drops the Runnable when no Handler exists.
 */
package app.events;

import android.os.Handler;
import android.os.HandlerThread;

import logger.CrashReporter;

public class EventsHandlerThread extends Thread {

    private CallbackThread handlerThread;
    private static EventsHandlerThread instance;

    private EventsHandlerThread(){
        super();
        handlerThread = new CallbackThread(this.getClass().getSimpleName());
        handlerThread.start();
        handlerThread.initHandler();
    }

    public static synchronized EventsHandlerThread getInstance(){
        if(instance == null){
            instance = new EventsHandlerThread();
        }
        return instance;
    }

    public synchronized void post(Runnable runnable){
        if (handlerThread == null) {
            return;
        }
        Handler handler = handlerThread.getCallbackHandler();
        if(handler != null) {
            handler.post(runnable);
        }
    }

    private class CallbackThread extends HandlerThread {

        private Handler mHandler;

        CallbackThread(String name) {
            super(name);
            // Uncaught exceptions on this thread are passed to CrashReporter.
            this.setUncaughtExceptionHandler(new CrashReporter());
        }

        void initHandler() {
            // HandlerThread.getLooper blocks until the started thread has prepared its Looper, so
            // this call must follow start().
            mHandler = new Handler(getLooper());
        }

        Handler getCallbackHandler(){
            return this.mHandler;
        }
    }
}

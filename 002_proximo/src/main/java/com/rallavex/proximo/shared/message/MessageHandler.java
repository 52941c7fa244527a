package com.rallavex.proximo.shared.message;

import com.rallavex.proximo.shared.application.utils.ApplicationSignal;

/**
 * MessageHandler handles the messages. Proximo is an single thread
 * synchronous runtime world. Player is not allow to receive messages in
 * middle of execution. So we defined {@link MessageQueue} and
 * MessageHandler so that MessageHandler is able to deal with messages
 * prior to or post to a execution. MessageHandler
 * especially deals with messages broadcasted asynchronously rather than
 * synchronous responses
 */
public interface MessageHandler extends MessageFilter {

    /**
     * handleMessage deals with coming messages. These messages might result
     * in utils throwing some signal to indicate some important event
     * 
     * @param m message
     * @throws ApplicationSignal Application throws Signal to indicate things
     *         happened. E.g., User hanged up, timed out the
     *         utils should respond to those unexpected changes.
     */
    public void handleMessage(Message m) throws ApplicationSignal;

}

/*
 * Hands the result of a background request back to the caller's Handler and closes the loading
 * dialog. Subclasses call sendMessageHandler from a worker thread. A non-null result goes through
 * successHandler to the caller's handler, while null goes through errorHandler, which only closes
 * the dialog.
 */
package dy.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import dy.util.LoadingViewManager;
import dy.util.MessageMedel;

public class BaseController {

	/**
	 * Both handlers use the no-argument Handler constructor, so they run on the Looper of the
	 * thread that creates the controller.
	 */
	private Handler errorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MessageMedel medel = (MessageMedel) msg.obj;
			
			LoadingViewManager.dimissProgressDialog(medel.context);
			
		};
	};

	/**
	 * Only the payload is rewrapped, so the caller's handler receives the result object itself in
	 * msg.obj.
	 */
	private Handler successHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MessageMedel medel = (MessageMedel) msg.obj;
			LoadingViewManager.dimissProgressDialog(medel.context);
			Message message = Message.obtain();
			message.obj = medel.o;
			medel.handler.sendMessage(message);
			
		};
	};

	@SuppressWarnings("unused")
	private void sendMessage(Context context, Object o, Handler h) {
		MessageMedel medel = new MessageMedel();
		medel.handler = h;
		medel.o = o;
		medel.context = context;
		Message message = Message.obtain();
		message.obj = medel;
		successHandler.sendMessage(message);
	}
	
	private void sendMessage(Context context, Handler h) {
		MessageMedel medel = new MessageMedel();
		medel.handler = h;
		medel.context = context;
		Message message = Message.obtain();
		message.obj = medel;
		errorHandler.sendMessage(message);
	}
	
	/**
	 * The context must be an Activity because of the cast. When o is null, the caller's handler h
	 * receives no message at all.
	 */
	@SuppressWarnings("unused")
	protected void sendMessageHandler(final Object o, final Context context, final Handler h){
	    ((Activity)context).runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            LoadingViewManager.dimissProgressDialog(context);
	        }
	    });
		if (o == null) {
			sendMessage(context, errorHandler);
			return;
		}
		sendMessage(context, o, h);
	}
		
	public BaseController() {
		if (errorHandler == null) {
			errorHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Activity activity = (Activity) msg.obj;
					activity.finish();
				}
			};
		}
	}

	

}

/*
 * Event type with no fields of its own, recognised by its class alone.
 */
package m;

public class BitmapSaveEvent extends MessageEvent {
}

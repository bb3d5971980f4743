package app.ble;

import java.util.LinkedList;

import app.ble.request.BaseRequest;

/**
 * Runs requests on one BleGatt strictly one after another, in the order given.
 */
public class BleClient implements RequestListener {

    public BleGatt gatt;
    public LinkedList<BaseRequest> queue = new LinkedList<>();
    public BaseRequest current;

    public BleClient(BleGatt gatt) {
        this.gatt = gatt;
    }

    /**
     * The request is bound to this gatt and reports back here before it is queued.
     */
    public void execute(BaseRequest request) {
        request.setGatt(gatt);
        request.setListener(this);
        queue.add(request);
        next();
    }

    @Override
    public void onFinished(BaseRequest request) {
        // A request may finish while still queued (e.g. an empty write), so it leaves the queue too.
        queue.remove(request);
        // Only the running request frees the slot for the next.
        if (current == request) {
            current = null;
        }
        next();
    }

    public void next() {
        // Starting one request at a time matches Android's BluetoothGatt, which handles one
        // operation at a time.
        if (current == null && !queue.isEmpty()) {
            current = queue.poll();
            current.begin();
        }
    }
}

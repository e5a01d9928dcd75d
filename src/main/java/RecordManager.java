import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Reads and writes a single string kept as record 1 of the record store named by storeName.
 */
public class RecordManager{
	/**
	 * Static, so every instance opens the same record store.
	 */
	public static String storeName="asd";
	RecordStore store;
	String cachedText;
	ironlady midlet;
	public RecordManager(ironlady midlet){
		this.midlet=midlet;		
	}
	public RecordManager(){
		
	}
	/**
	 * Returns "" on any failure, including an empty store, where record 1 does not exist. The
	 * bytes are decoded with the platform default encoding, matching getBytes in writeRecord. The
	 * store is closed again before returning, as writeRecord closes it.
	 */
	public String readRecord() {
		cachedText = "";
		try {
			store = RecordStore.openRecordStore(storeName, true);
			byte[] bs = store.getRecord(1);			
			cachedText=new String(bs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return cachedText;
	}
	  
	// Only the second argument is stored, always as record 1.
	public void writeRecord(String key,String value,int noOfTokenWin) {		
		int count = 0;
		try {
			store = RecordStore.openRecordStore(storeName, true);
			System.out.println("num of record =="+store.getNumRecords() );
			// count stays 0 if opening or counting fails.
			count = store.getNumRecords();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] bs = value.getBytes();			
		// Nothing is written when the store could not be opened.
		if (store == null) {
			return;
		}
		// In a store that has never held a record, addRecord returns id 1, the id readRecord and
		// setRecord use.
		if (count == 0) {
			try {				
				int ok = store.addRecord(bs, 0, bs.length);				
				System.out.println("no =="+ok);
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreFullException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		} else {
			try {					
				// Requires record 1 to exist. Otherwise the InvalidRecordIDException is only
				// printed and nothing is stored.
				store.setRecord(1, bs, 0, bs.length);			
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (InvalidRecordIDException e) {
				e.printStackTrace();
			} catch (RecordStoreFullException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
		close();
	}	

	private void close() {
		try {
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}

package briredor.asia.andriod.manager;

import briredor.asia.andriod.model.DataReader;

/**
 * Process-wide entry point the screens and services use to reach the shared DataReader.
 */
public class ModelManager {
    private static ModelManager modelManager = null;

    private ModelManager() {
    }

    /**
     * The single instance is created on the first call.
     */
    public static ModelManager getInstance() {
        if (modelManager == null) {
            modelManager = new ModelManager();
        }
        return modelManager;
    }

    /**
     * Nothing is held here; every call goes to DataReader.getInstance().
     */
    public DataReader getDataReader() {
        return DataReader.getInstance();
    }
}

package zip.task;

import net.lingala.zip4j.model.Zip4jConfig;

/**
 * Base class for task parameters that carry the zip settings.
 */
public abstract class ZipModelHolder {
    /**
     * The zip settings associated with this task.
     */
    protected Zip4jConfig model;

    /**
     * Constructs a new ZipModelHolder with the specified settings.
     *
     * @param pModel the zip settings
     */
    protected ZipModelHolder(Zip4jConfig pModel) {
        // Stored as given with no null check; subclasses read it through the protected field.
        model = pModel;
    }
}

package com.galvevik.mpossdk.data;

import java.io.Serializable;

/**
 * Serializable model
 * <p>
 * Description:
 * Base class for models that can be serialized.
 */
public class SerializableModel implements Serializable {
}

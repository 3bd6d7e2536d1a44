package translate.model;

import com.google.android.gms.internal.mlkit_translate.zze;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import io.sentry.ILogger;
import io.sentry.JsonObjectSerializer;
import io.sentry.ObjectWriter;
import io.sentry.vendor.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;

import common.MlKitException;
import download.DownloadConditions;
import model.ModelFileHelper;
import model.ModelInfo;
import remote.TranslateModel;

/**
 * Which roles delegate and secondary play depends on the constructor used, and each method casts
 * them to match.
 */
public final class JsonTaskWriter implements Continuation, ObjectWriter {
  public JsonTaskWriter(OnDeviceTranslator delegate, DownloadConditions secondary) {
    this.delegate = delegate;
    this.secondary = secondary;
  }

  public JsonTaskWriter(Writer writer, int maxDepth) {
    JsonWriter delegate = new JsonWriter(writer);
    JsonObjectSerializer secondary = new JsonObjectSerializer(maxDepth);
    this.delegate = delegate;
    this.secondary = secondary;
  }

  /**
   * Records the thread that created this instance as secondary.
   */
  public JsonTaskWriter(Object delegate) {
    this.delegate = delegate;
    this.secondary = Thread.currentThread();
  }

  @Override
  public Object then(Task prereq) {
    OnDeviceTranslator translator = (OnDeviceTranslator) this.delegate;
    DownloadConditions conditions = (DownloadConditions) this.secondary;
    // A cancelled prerequisite still yields a successful task, so no download starts.
    if (prereq.isCanceled()) {
      return Tasks.forResult(zze.zzb());
    }
    TranslateDownloadManager manager = translator.downloadManager;
    TranslateModel remoteModel = manager.remoteModel;
    ArrayList models;
    try {
      models = manager.modelInfoRetriever.retrieve(manager.context, remoteModel);
      ModelInfo latest = (ModelInfo) models.get(0);
      boolean notDownloaded = !manager.isDownloaded();
      ModelFileHelper fileHelper = manager.modelFileHelper;
      // A missing model has its stored state reset before the hash comparison below.
      if (notDownloaded) {
        fileHelper.resetModel(remoteModel);
      }
      boolean hashChanged = !latest.hash.equals(fileHelper.getStoredHash(remoteModel));
      // Only download when the model is missing or its stored hash is outdated
      if (!notDownloaded && !hashChanged) {
        models = null;
      }
      // A null here means the model is present and its stored hash matches the latest one.
      manager.pendingModels = models;
    } catch (MlKitException err) {
      return Tasks.forException(err);
    }
    // A download starts only when there is a non-empty list of models to fetch.
    if (models != null && !models.isEmpty()) {
      manager.downloadTask = new TaskCompletionSource<>();
      manager.downloadConditions = conditions;
      return manager.startDownload();
    }
    String message =
        "No model updates for model: ".concat(String.valueOf(LanguageNames.displayName(remoteModel.language)));
    TranslateDownloadManager.logger.d("TranslateDLManager", message);
    return Tasks.forResult(zze.zzb());
  }

  public JsonTaskWriter beginObject() throws IOException {
    JsonWriter delegate = (JsonWriter) this.delegate;
    delegate.writeDeferredName();
    delegate.beforeValue();
    int stackSize = delegate.stackSize;
    int[] stack = delegate.stack;
    // When the scope stack is full it doubles, for example from 32 to 64 entries.
    if (stackSize == stack.length) {
      delegate.stack = Arrays.copyOf(stack, stackSize * 2);
    }
    // Pushes gson's empty-object scope, which a later value turns into a non-empty one.
    delegate.stack[delegate.stackSize++] = 3;
    delegate.out.write('{');
    return this;
  }

  public JsonTaskWriter endObject() throws IOException {
    ((JsonWriter) this.delegate).close(3, 5, '}');
    return this;
  }
  public JsonTaskWriter name(String name) {
    JsonWriter delegate = (JsonWriter) this.delegate;
    if (name == null) {
      throw new NullPointerException("name == null");
    }
    // Only one name may be pending, and it must be written before the next name.
    if (delegate.deferredName != null) {
      throw new IllegalStateException();
    }
    // A stack size of zero means the writer has been closed.
    if (delegate.stackSize == 0) {
      throw new IllegalStateException("JsonWriter is closed.");
    }
    delegate.deferredName = name;
    return this;
  }
  public JsonTaskWriter value(boolean value) throws IOException {
    JsonWriter delegate = (JsonWriter) this.delegate;
    delegate.writeDeferredName();
    delegate.beforeValue();
    delegate.out.write(value ? "true" : "false");
    return this;
  }
  public JsonTaskWriter value(Boolean value) throws IOException {
    JsonWriter delegate = (JsonWriter) this.delegate;
    if (value == null) {
      delegate.nullValue();
    } else {
      delegate.writeDeferredName();
      delegate.beforeValue();
      delegate.out.write(value.booleanValue() ? "true" : "false");
    }
    return this;
  }
  public JsonTaskWriter value(Number value) throws IOException {
    JsonWriter delegate = (JsonWriter) this.delegate;
    if (value == null) {
      delegate.nullValue();
    } else {
      delegate.writeDeferredName();
      String text = value.toString();
      // JSON has no form for infinite or NaN numbers, so these are rejected.
      if (text.equals("-Infinity") || text.equals("Infinity") || text.equals("NaN")) {
        throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
      }
      delegate.beforeValue();
      delegate.out.append(text);
    }
    return this;
  }
  public JsonTaskWriter value(long value) throws IOException {
    JsonWriter delegate = (JsonWriter) this.delegate;
    delegate.writeDeferredName();
    delegate.beforeValue();
    delegate.out.write(Long.toString(value));
    return this;
  }
  public JsonTaskWriter value(String value) throws IOException {
    JsonWriter delegate = (JsonWriter) this.delegate;
    if (value == null) {
      delegate.nullValue();
    } else {
      delegate.writeDeferredName();
      delegate.beforeValue();
      delegate.string(value);
    }
    return this;
  }
  public JsonTaskWriter value(ILogger source, Object index) throws IOException {
    ((JsonObjectSerializer) this.secondary).serialize(this, source, index);
    return this;
  }

  public final Object delegate;
  public final Object secondary;
}

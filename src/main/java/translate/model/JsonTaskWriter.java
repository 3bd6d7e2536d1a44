/*
 * Serves two unrelated roles, chosen by the constructor: a Task continuation that decides whether
 * an on-device translation model needs downloading, and a fluent JSON writer over gson's
 * JsonWriter. Both roles store their collaborators in the untyped fields delegate and secondary,
 * and each method casts them to the type its role needs. In the continuation role, then() looks up
 * the latest model info, compares it with what is stored, records the result on the download
 * manager and either starts a download or returns a completed task. In the JSON role, each call
 * writes one token and returns this for chaining.
 */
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

import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import model.ModelFileHelper;
import model.ModelInfo;

public final class JsonTaskWriter implements Continuation, ObjectWriter {
  /**
   * Builds the continuation form: then() later casts delegate to OnDeviceTranslator and secondary
   * to DownloadConditions.
   */
  public JsonTaskWriter(OnDeviceTranslator delegate, DownloadConditions secondary) {
    this.delegate = delegate;
    this.secondary = secondary;
  }

  /**
   * Builds the JSON form: delegate wraps the given Writer in a JsonWriter, and secondary is a
   * serializer limited to maxDepth levels of nesting, used by value(ILogger, Object).
   */
  public JsonTaskWriter(Writer writer, int maxDepth) {
    JsonWriter delegate = new JsonWriter(writer);
    JsonObjectSerializer secondary = new JsonObjectSerializer(maxDepth);
    this.delegate = delegate;
    this.secondary = secondary;
  }

  /**
   * Records the constructing thread as secondary; none of the methods in this class read it.
   */
  public JsonTaskWriter(Object delegate) {
    this.delegate = delegate;
    this.secondary = Thread.currentThread();
  }

  @Override
  public Object then(Task prereq) {
    OnDeviceTranslator translator = (OnDeviceTranslator) this.delegate;
    DownloadConditions conditions = (DownloadConditions) this.secondary;
    // A canceled prerequisite is not treated as an error: the result is a completed task holding
    // zze.zzb(), the same value the no-update path returns.
    if (prereq.isCanceled()) {
      return Tasks.forResult(zze.zzb());
    }
    TranslateDownloadManager manager = translator.downloadManager;
    TranslateRemoteModel remoteModel = manager.remoteModel;
    ArrayList models;
    try {
      // A lookup failure throws MlKitException, which becomes a failed task below; element 0 is
      // taken as the newest model info.
      models = manager.modelInfoRetriever.retrieve(manager.context, remoteModel);
      ModelInfo latest = (ModelInfo) models.get(0);
      boolean notDownloaded = !manager.isDownloaded();
      ModelFileHelper fileHelper = manager.modelFileHelper;
      // The reset happens before the stored hash is read, so the comparison sees the state after
      // the reset.
      if (notDownloaded) {
        fileHelper.resetModel(remoteModel);
      }
      boolean hashChanged = !latest.hash.equals(fileHelper.getStoredHash(remoteModel));
      // Only download when the model is missing or its stored hash is outdated
      if (!notDownloaded && !hashChanged) {
        models = null;
      }
      // pendingModels is assigned on every path that does not throw, and set to null when nothing
      // needs downloading, which clears any earlier list.
      manager.pendingModels = models;
    } catch (MlKitException err) {
      return Tasks.forException(err);
    }
    if (models != null && !models.isEmpty()) {
      // Each download gets a fresh completion source and the caller's conditions before
      // startDownload runs, and the task it returns becomes this continuation's result.
      manager.downloadTask = new TaskCompletionSource<>();
      manager.downloadConditions = conditions;
      return manager.startDownload();
    }
    String message =
        "No model updates for model: ".concat(String.valueOf(LanguageNames.displayName(remoteModel.getLanguage())));
    TranslateDownloadManager.logger.d("TranslateDLManager", message);
    return Tasks.forResult(zze.zzb());
  }

  public JsonTaskWriter beginObject() throws IOException {
    JsonWriter delegate = (JsonWriter) this.delegate;
    delegate.beginObject();
    return this;
  }

  public JsonTaskWriter endObject() throws IOException {
    ((JsonWriter) this.delegate).endObject();
    return this;
  }
  public JsonTaskWriter name(String name) throws IOException {
    JsonWriter delegate = (JsonWriter) this.delegate;
    if (name == null) {
      throw new NullPointerException("name == null");
    }
    // Only one name may be pending, and the writer must be open; gson's name() checks both.
    delegate.name(name);
    return this;
  }
  public JsonTaskWriter value(boolean value) throws IOException {
    JsonWriter delegate = (JsonWriter) this.delegate;
    delegate.value(value);
    return this;
  }
  /**
   * The boxed overloads write JSON null for a null argument instead of throwing.
   */
  public JsonTaskWriter value(Boolean value) throws IOException {
    JsonWriter delegate = (JsonWriter) this.delegate;
    if (value == null) {
      delegate.nullValue();
    } else {
      delegate.value(value.booleanValue());
    }
    return this;
  }
  public JsonTaskWriter value(Number value) throws IOException {
    JsonWriter delegate = (JsonWriter) this.delegate;
    if (value == null) {
      delegate.nullValue();
    } else {
      String text = value.toString();
      // Checking the text form covers any Number subtype; for example, Double.valueOf(1.0 / 0)
      // prints Infinity and is rejected before anything is written.
      if (text.equals("-Infinity") || text.equals("Infinity") || text.equals("NaN")) {
        throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
      }
      delegate.value(value);
    }
    return this;
  }
  public JsonTaskWriter value(long value) throws IOException {
    JsonWriter delegate = (JsonWriter) this.delegate;
    delegate.value(value);
    return this;
  }
  public JsonTaskWriter value(String value) throws IOException {
    JsonWriter delegate = (JsonWriter) this.delegate;
    if (value == null) {
      delegate.nullValue();
    } else {
      delegate.value(value);
    }
    return this;
  }
  public JsonTaskWriter beginArray() throws IOException {
    ((JsonWriter) this.delegate).beginArray();
    return this;
  }
  public JsonTaskWriter endArray() throws IOException {
    ((JsonWriter) this.delegate).endArray();
    return this;
  }
  public JsonTaskWriter nullValue() throws IOException {
    ((JsonWriter) this.delegate).nullValue();
    return this;
  }
  public JsonTaskWriter value(double value) throws IOException {
    ((JsonWriter) this.delegate).value(value);
    return this;
  }
  /**
   * Hands this writer to the serializer, which writes the object through the methods above under
   * its maxDepth limit; this works only on instances built with the Writer constructor.
   */
  public JsonTaskWriter value(ILogger logger, Object object) throws IOException {
    ((JsonObjectSerializer) this.secondary).serialize(this, logger, object);
    return this;
  }

  /**
   * Holds a translator, a JsonWriter or any object, depending on the constructor; every method
   * casts it, so calling a method of the other role throws ClassCastException.
   */
  public final Object delegate;
  /**
   * Holds the download conditions, the JSON serializer or the constructing thread, matching the
   * constructor used.
   */
  public final Object secondary;
}

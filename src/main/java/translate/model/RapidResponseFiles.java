/*
 * Writes three rapid response files (NMT, fallback and STT) for a source and target language pair
 * into that pair's model directory. Each file's content comes from a lookup by a name built from
 * the pair. A write failure is reported as a load event instead of being thrown. Afterwards the
 * three path fields are set from whichever files exist under the given relativePath.
 */
package translate.model;

import com.google.android.gms.internal.mlkit_translate.zzoo;
import com.google.android.gms.internal.mlkit_translate.zzoq;
import com.google.android.gms.internal.mlkit_translate.zzor;
import com.google.android.gms.internal.mlkit_translate.zzsb;
import com.google.android.gms.internal.mlkit_translate.zzsc;
import com.google.android.gms.internal.mlkit_translate.zztc;
import com.google.android.gms.internal.mlkit_translate.zzte;
import com.google.android.gms.internal.mlkit_translate.zzup;
import com.google.android.gms.internal.mlkit_translate.zzva;
import com.google.android.gms.internal.mlkit_translate.zzvd;
import com.google.android.gms.internal.mlkit_translate.zzvy;
import com.google.mlkit.nl.translate.internal.TranslateJni;

import java.io.File;
import java.io.IOException;

import model.ModelType;

public final class RapidResponseFiles {
  public final TranslateJni translateJni;

  /**
   * Set only by prepare(): the NMT file's path under relativePath, or null if that file is absent
   * or prepare has not run.
   */
  public String nmtPath;

  public String fallbackPath;

  public String sttPath;

  public RapidResponseFiles(TranslateJni translateJni) {
    this.translateJni = translateJni;
  }

  /**
   * All three writes share one try block, so an IOException skips the remaining writes and is
   * logged rather than rethrown, and the path lookup after the block still runs.
   */
  public final void prepare(String relativePath, String source, String target) {
    ModelFilesManager modelFilesManager = translateJni.d;
    androidx.lifecycle.s_2 loggingHelper = modelFilesManager.configHolder;
    File dir =
        modelFilesManager.fileManager.getModelDirectory(
            LanguageNames.modelName(source, target), ModelType.TRANSLATE, false);
    String langPair = ModelFilesManager.languagePair(source, target);

    try {
      FileUtils.ensureDirectory(dir);

      String nmtModelName = String.format("nl_translate_rapid_response_nmt_%s", langPair);
      // Looks up a value by the model name and passes it to writeFile as the third argument,
      // together with the matching file name.
      String nmtCheckSum = ((zzvy) loggingHelper.m).zzf(nmtModelName);
      ModelFilesManager.writeFile(dir, String.format("nmt_rapid_response_%s.pb.bin", langPair), nmtCheckSum);

      String fallbackModelName = String.format("nl_translate_rapid_response_pbmt_%s", langPair);
      String fallbackCheckSum = ((zzvy) loggingHelper.m).zzf(fallbackModelName);
      ModelFilesManager.writeFile(dir, String.format("fallback_to_pb_%s.pb.bin", langPair), fallbackCheckSum);

      String sttModelName = String.format("nl_translate_rapid_response_stt_%s", langPair);
      String sttCheckSum = ((zzvy) loggingHelper.m).zzf(sttModelName);
      ModelFilesManager.writeFile(dir, String.format("stt_rapid_response_%s.pb.bin", langPair), sttCheckSum);

    } catch (IOException exception) {
      zztc key = new zztc();
      key.zza(source);
      key.zzb(target);
      zzte languageKey = key.zzc();
      TranslateLogger logger = modelFilesManager.logger;
      zzva loggingConfig = logger.loggingConfig;
      // Report that the rapid response files could not be written
      zzsb loadEvent = new zzsb();
      loadEvent.zze(languageKey);
      loadEvent.zzg(zzsc.RAPID_RESPONSE_COULD_NOT_BE_WRITTEN);
      zzor logEvent = new zzor();
      logEvent.zze(zzoo.TYPE_THICK);
      logEvent.zzj(loadEvent.zzj());
      zzup wrappedEvent = zzvd.zzf(logEvent);
      logger.eventLogger.zzd(wrappedEvent, zzoq.ON_DEVICE_TRANSLATOR_LOAD);
    }

    // Existence is checked under relativePath rather than dir, and each missing file leaves its
    // field null.
    File nmtRapidResponseFile =
        new File(relativePath, String.format("nmt_rapid_response_%s.pb.bin", langPair));
    File fallbackFile =
        new File(relativePath, String.format("fallback_to_pb_%s.pb.bin", langPair));
    File sttRapidResponseFile =
        new File(relativePath, String.format("stt_rapid_response_%s.pb.bin", langPair));

    nmtPath = nmtRapidResponseFile.exists() ? nmtRapidResponseFile.getPath() : null;
    fallbackPath = fallbackFile.exists() ? fallbackFile.getPath() : null;
    sttPath = sttRapidResponseFile.exists() ? sttRapidResponseFile.getPath() : null;
  }
}

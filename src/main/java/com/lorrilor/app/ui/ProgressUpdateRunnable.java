package com.lorrilor.app.ui;

class ProgressUpdateRunnable
  implements Runnable
{
  final PostPub activity;

  ProgressUpdateRunnable(PostPub host)
  {
	this.activity = host;
  }

  @Override
  public void run()
  {
    // Each run reads the recorder's amplitude. Reposting progressRunnable keeps the cycle going until
    // it is removed from the handler.
    double amplitude = this.activity.recorder.getAmplitude();
    this.activity.updateVoiceIcon(amplitude);
    // 每 300 毫秒重复一次
    this.activity.handler.postDelayed(this.activity.progressRunnable, 300L);
  }
}
